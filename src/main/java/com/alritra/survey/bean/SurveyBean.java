/*
 * Citizen id and name pair for a first survey, written only through the nested builder and read by
 * the survey request.
 */
package com.alritra.survey.bean;

/**
 * A real-name survey: the citizen id number and name.
 */
public class SurveyBean {
    private String citizenId;
    private String citizenName;

    public String getCitizenId() {
        return citizenId;
    }

    public String getCitizenName() {
        return citizenName;
    }

    public static class Builder {
        private final SurveyBean bean = new SurveyBean();

        public Builder withCitizenId(String citizenId) {
            bean.citizenId = citizenId;
            return this;
        }

        public Builder withCitizenName(String citizenName) {
            bean.citizenName = citizenName;
            return this;
        }

        /**
         * Returns the builder's one instance, not a copy, so later with-calls on this builder
         * change it; unset fields stay null.
         */
        public SurveyBean build() {
            return bean;
        }
    }
}
