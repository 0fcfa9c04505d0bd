package com.prinerel.android.phone.model.scheme;

/**
 *
 * {
 * "_id": "主题id",
 * "name": "角度",
 * "icon": "图标的更新地址",
 * "desc": "主题的简单描述",
 * "finishedIcon": "完成主题的图标的更新地址",
 * "tasks": [
 * {
 * "_id": "内容id",
 * "type": "学习", // 任务的类型：学习、提升、会就攻略，不会就学习，如果某个不需要显示出来就只提供对应的数据就好了。这里不需要数据之间的排序
 * "activities": [
 *
 * {
 * "_id": "活动的id",
 * "name": "打开和保存角度转换器",
 * "thumbnail": "题目的缩略图更新地址",
 * "videos": [ // 视频的顺序以数据的顺序为主
 * {
 * "type": "demo", //
 * "_id": "视频的主键id",
 * "name": "角度的种类", // kan视频的是内容
 * "url": "视频的url更新地址", // 视频的链接地址
 * "headerTime": "1'33"", // 视频头部可以跳过的时间，表现为播放进度条的15% - 28%（针对包含部分特殊情况）
 * "finishTime": "20'09""  // 视频结束时间，表现为进度条的 95%（针对包括部分特殊情况，故需特殊处理）
 * }
 * ]
 * }
 * ]
 * }
 * ]
 * }
 */
public interface TopicDetail {
    String _id = "_id";
    String name = "name";
    String icon = "icon";
    String desc = "desc";
    String finishedIcon = "finishedIcon";
    String tasks = "tasks";

    /**
     * Task also has name, which the sample above does not show. type takes the Chinese values
     * listed there.
     */
    interface Task {
        String _id = "_id";
        String name = "name";
        String type = "type";
        String activities = "activities";

        interface Activity {
            String _id = "_id";
            String name = "name";
            String thumbnail = "thumbnail";
            String videos = "videos";

            /**
             * headerTime and finishTime are strings in the form shown above, such as 1'33", not
             * plain numbers.
             */
            interface Video {
                String _id = "_id";
                String type = "type";
                String name = "name";
                String url = "url";
                String headerTime = "headerTime";
                String finishTime = "finishTime";
            }
        }
    }
}
