package app.praise;

import app.base2.BaseModel;

/** 空 Model。 */
public final class EmptyRepoTwo implements BaseModel {}
