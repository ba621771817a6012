/*
 * Holds the session values Gson parses from a login reply, keyed by the JSON names in
 * @SerializedName. It also offers one process-wide instance through getInstance for callers that
 * copy values into it with the setters.
 */
package com.privedex.tifit.net.bean.output;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("session_id")
    private String session_id;
    @SerializedName("session_key")
    private String session_key;
    @SerializedName("session_thru_tms")
    private long session_thru_tms;
    /**
     * The JSON key isnew fills the int field isNew; only the annotation string matters for
     * parsing.
     */
    @SerializedName("isnew")
    private int isNew;

    public LoginResponse() {

    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public long getSession_thru_tms() {
        return session_thru_tms;
    }

    public void setSession_thru_tms(long session_thru_tms) {
        this.session_thru_tms = session_thru_tms;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Returns the same object on every call. The holder class is initialized on the first call,
     * and JVM class initialization guarantees the instance is created once, even across threads.
     * Its fields stay null or 0 until setters run, because objects Gson parses are separate
     * instances.
     */
    public static LoginResponse getInstance() {
        return LoginResponseHolder.INSTANCE;
    }

    private static class LoginResponseHolder {
        private static final LoginResponse INSTANCE = new LoginResponse();
    }

}
