/*
 * Tree node under a BaseNode parent that carries a Context and a Uri, both fixed at construction.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

public final class UriContext extends BaseNode {

    public final Context context;
    public final Uri uri;

    public UriContext(BaseNode parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

}
