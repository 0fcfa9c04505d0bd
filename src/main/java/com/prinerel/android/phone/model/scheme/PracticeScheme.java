/*
 * Key names for a practice book map. Each entry in its levels list is read with Levels, and each
 * entry of a level's problems list with Levels.Problem.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 正式版关卡结构
 */
public interface PracticeScheme {

  // 练习册 uuid
  String _id = "_id";
  // 练习册名字
  String name = "name";
  // 创建时间
  String createTime = "createTime";
  // levels 基本信息
  String levels = "levels";

  /**
   * levels数据解析
   */
  public interface Levels {
    String _id = "_id";
    String no = "no";
    String pool = "pool";
    String special = "special";
    String skills = "skills";
    String tags = "tags";
    String problems = "problems";

    public interface Problem {
      String type = "type";
    }
  }
}
