/*
 * Holds the credentials entered at login plus an API key. Username, email and password can only be
 * written, and only the API key can be read back.
 */
package com.allebex.foodcameraapp.models;

public class UsersLogin {

    private String apiKey;
    private String username;
    private String email;
    private String password;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
