/*
 * Holds one question as delivered in a response: a title, an integer type code and a list of
 * content entries. The type code is compared against the QUESTION_TYPE constants declared here,
 * and each ContentBean carries its own selection flag as a string that isSelect turns into a
 * boolean.
 */
package com.garbemex.monitoring.protocols.bean.response;

import java.util.List;

/**
 * 问题内容发布类
 */
public class QuestionBean {
    public String title;
    /**
     * 问题类型：0 - 单选，1- 多选，2 - 丛林， 3 - 输入, 4 - 日期
     */
    public int questionType;
    public List<ContentBean> contents;

    // 每种问题的定义
    public static final int QUESTION_TYPE_SINGLE_CHOICE = 0;
    public static final int QUESTION_TYPE_MULTI_CHOICE = 1;
    public static final int QUESTION_TYPE_JUNGLE = 2;
    public static final int QUESTION_TYPE_INPUT = 3;
    public static final int QUESTION_TYPE_DATE = 4;

    public List<ContentBean> getContents() {
        return contents;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ContentBean {
        public String content;
        public String deviceItemPkid;
        public String name;
        public String select;

        public String getContent() {
            return content;
        }

        public String getDeviceItemPkid() {
            return deviceItemPkid;
        }

        public String getName() {
            return name;
        }

        public String getSelect() {
            return select;
        }

        /**
         * Only the exact string "1" counts as selected; null, "0", " 1" or any other text yields
         * false.
         */
        public boolean isSelect() {
            return "1".equals(select);
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDeviceItemPkid(String deviceItemPkid) {
            this.deviceItemPkid = deviceItemPkid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(String select) {
            this.select = select;
        }
    }
}
