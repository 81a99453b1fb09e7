package app.dao;

import ti.e_2;

/**
 * Each find method returns one PersonalDynamic, not a list; only observePersonalDynamics returns
 * e_2.
 */
public interface PersonalDynamicDao {
  long insertPersonalDynamic(com.zenmelin.oao.manager.db.pojo.PersonalDynamic dynamic);

  int updatePersonalDynamic(com.zenmelin.oao.manager.db.pojo.PersonalDynamic dynamic);

  e_2 observePersonalDynamics(String signature);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamicByKey(String key);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamicById(String uid);

  com.zenmelin.oao.manager.db.pojo.PersonalDynamic findPersonalDynamic(String signature);
}
