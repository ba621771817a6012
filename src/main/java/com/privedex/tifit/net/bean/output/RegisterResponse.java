/*
 * Holds the two strings Gson parses from a registration reply, each bound to its JSON key through
 * @SerializedName, with getters and setters and no other logic.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("session_id")
    private String session_id;
    @SerializedName("terminal_key")
    private String terminal_key;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTerminal_key() {
        return terminal_key;
    }

    public void setTerminal_key(String terminal_key) {
        this.terminal_key = terminal_key;
    }

}
