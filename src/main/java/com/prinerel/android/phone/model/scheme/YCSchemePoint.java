package com.prinerel.android.phone.model.scheme;

public interface YCSchemePoint {
    /**
     * {
     * "tag": "", // 事件tag - 必填
     * "chapter": "", // 章 - 如果存在才填写
     * "task": "", //节 - 必填
     * "activity": "", // 话题 - 必填
     * "video": "", // 视频 - 必填
     * "room": "", // 课程 - 必填
     * "problem": "", // 题目的id - 必填
     * "eventKey": "", // 事件key: 视频（暂停，拖动等），视图（答对，答错等）
     * "eventValue": "", // 事件的值
     * "createdBy": "" // 创建时间 - 必填
     * "user": "user_uuid", // 用户id - 必填
     * "from": "", // 来源
     * "header": { // 头部信息 - 必填
     * "ip": "",
     * "imei": "",
     * "version": "",
     * "q": "渠道号",
     * "os": { // 系统信息 - 必填
     * "name": "android",
     * "version": "4.4.2"
     * },
     * "device": { // 设备信息 - 必填
     * "model": "SCL-AL00",
     * "name": "蔚来1S手机"
     * }
     * }
     * }
     */

    String tag = "tag";
    String chapter = "chapter";
    /**
     * topic and school are keys that the sample above does not list.
     */
    String topic = "topic";
    String task = "task";
    String activity = "activity";
    String video = "video";
    String room = "room";
    String problem = "problem";
    String eventKey = "eventKey";
    String eventValue = "eventValue";
    String createdBy = "createdBy";
    String user = "user";
    String from = "from";
    String school = "school";

    /**
     * header holds a nested object whose keys come from Header, not from this interface.
     */
    String header = "header";

    interface Header {
        String ip = "ip";
        String imei = "imei";
        /**
         * This is the header-level version key. OS.version is the same string one level deeper.
         */
        String version = "version";
        String q = "q";

        String os = "os";

        interface OS {
            String name = "name";
            String version = "version";
        }

        String device = "device";

        interface Device {
            String model = "model";
            String name = "name";
        }
    }
}
