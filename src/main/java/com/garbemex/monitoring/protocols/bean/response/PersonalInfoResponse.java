/*
 * Holds the user's profile as Gson parses it; every field is a string, birthday and sex included,
 * and the getters return them unchanged.
 */
package com.garbemex.monitoring.protocols.bean.response;

/**
 * 个人信息. sex is "0" for male, anything else for female.
 */
public class PersonalInfoResponse {

    public String userName;
    /**
     * Kept as text, so a check for male compares with the string "0", not the number.
     */
    public String sex;
    public String birthday;
    public String mobile;
    public String email;
    public String companyName;
    public String department;
    public String jobNumber;

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    @Override
    public String toString() {
        // Lists all eight fields, mobile and email among them.
        return "PersonalInfoResponse{" + "userName='" + userName + '\'' + ", sex='" + sex + '\''
                + ", birthday='" + birthday + '\'' + ", mobile='" + mobile + '\'' + ", email='" + email + '\''
                + ", companyName='" + companyName + '\'' + ", department='" + department + '\''
                + ", jobNumber='" + jobNumber + '\'' + '}';
    }
}
