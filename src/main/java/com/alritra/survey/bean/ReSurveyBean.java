/*
 * Carries a new citizen id and name together with the old pair they replace; the survey manager
 * reads them field by field when it builds a re-survey request. Values can only be written through
 * the nested builder, since the outer class has getters but no setters.
 */
package com.alritra.survey.bean;

/**
 * A new real-name survey replacing the old citizen id number and name.
 */
public class ReSurveyBean {
    private String citizenId;
    private String citizenName;
    private String oldCitizenId;
    private String oldCitizenName;

    public String getCitizenId() {
        return citizenId;
    }

    public String getCitizenName() {
        return citizenName;
    }

    public String getOldCitizenId() {
        return oldCitizenId;
    }

    public String getOldCitizenName() {
        return oldCitizenName;
    }

    /**
     * build hands back the same instance every time, so a with-call made after build still changes
     * a bean already handed out; fields never set stay null.
     */
    public static class Builder {
        private final ReSurveyBean bean = new ReSurveyBean();

        public Builder withCitizenId(String citizenId) {
            bean.citizenId = citizenId;
            return this;
        }

        public Builder withCitizenName(String citizenName) {
            bean.citizenName = citizenName;
            return this;
        }

        public Builder withOldCitizenId(String oldCitizenId) {
            bean.oldCitizenId = oldCitizenId;
            return this;
        }

        public Builder withOldCitizenName(String oldCitizenName) {
            bean.oldCitizenName = oldCitizenName;
            return this;
        }

        public ReSurveyBean build() {
            return bean;
        }
    }
}
