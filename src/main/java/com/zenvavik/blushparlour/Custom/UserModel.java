package com.zenvavik.blushparlour.Custom;

/**
 * A user who registered with this account's code: name, user code and serial number in the list.
 */
public class UserModel {
    private String name;
    private String code;
    private String number;

    public UserModel(String name, String code, String number) {
        this.name = name;
        this.code = code;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
