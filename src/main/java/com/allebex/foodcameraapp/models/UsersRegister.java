/*
 * Bundles everything the registration form collects, plus an API key, into one object. Only
 * username, password and email can be read back through getters, which are the fields a login can
 * compare against. The other fields are set but have no getter here.
 */
package com.allebex.foodcameraapp.models;

/**
 * The registration that RegisterFragment saves on the device; SharedPreferencesManager stores it with Gson.
 */
public class UsersRegister {

    private String apiKey;
    private String name;
    private String username;
    private String password;
    private String email;
    private String backupEmail;
    private String memorablePlace;
    /**
     * The registration test asks for this only after the business switch is turned on.
     */
    private String companyName;
    /**
     * An int flag, not a boolean; it keeps whatever int the caller passes and stays 0 if never
     * set.
     */
    private int isBusiness;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBackupEmail(String backupEmail) {
        this.backupEmail = backupEmail;
    }

    public void setMemorablePlace(String memorablePlace) {
        this.memorablePlace = memorablePlace;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsBusiness(int isBusiness) {
        this.isBusiness = isBusiness;
    }
}
