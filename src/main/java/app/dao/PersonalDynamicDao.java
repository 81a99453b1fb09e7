package app.dao;

import io.reactivex.rxjava3.core.Maybe;

/**
 * Each find method returns one PersonalDynamic, not a list; only observePersonalDynamics returns
 * Maybe.
 */
public interface PersonalDynamicDao {
  long insertPersonalDynamic(com.zenmelin.oao.manager.db.pojo.PersonalDynamic dynamic);

  int updatePersonalDynamic(com.zenmelin.oao.manager.db.pojo.PersonalDynamic dynamic);

  Maybe observePersonalDynamics(String signature);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamicByKey(String key);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamicById(String uid);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamic(String signature);
}
