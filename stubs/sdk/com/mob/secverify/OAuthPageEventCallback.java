// Stand-in for MobTech SecVerify's OAuthPageEventCallback (not served): the app registers handlers for the events
// of the operator's authorisation page through initCallback.
package com.mob.secverify;

public abstract class OAuthPageEventCallback {

    public abstract void initCallback(OAuthPageEventResultCallback cb);

    public interface PageOpenedCallback {
        void handle();
    }

    public interface LoginBtnClickedCallback {
        void handle();
    }

    public interface AgreementPageClosedCallback {
        void handle();
    }

    public interface AgreementClickedCallback {
        void handle();
    }

    public interface CusAgreement1ClickedCallback {
        void handle();
    }

    public interface CusAgreement2ClickedCallback {
        void handle();
    }

    public interface CheckboxStatusChangedCallback {
        void handle(boolean checked);
    }

    public interface PageClosedCallback {
        void handle();
    }

    /** Collects the app's handlers; SecVerify fires the page's events through them. */
    public static class OAuthPageEventResultCallback {
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginBtnClicked;
        CheckboxStatusChangedCallback checkboxStatusChanged;
        PageClosedCallback pageClosed;

        public void pageOpenCallback(PageOpenedCallback cb) {
            pageOpened = cb;
        }

        public void loginBtnClickedCallback(LoginBtnClickedCallback cb) {
            loginBtnClicked = cb;
        }

        public void agreementPageClosedCallback(AgreementPageClosedCallback cb) {
            // the stand-in page has no agreement links, so this event never happens
        }

        public void agreementPageOpenedCallback(AgreementClickedCallback cb) {
            // the stand-in page has no agreement links, so this event never happens
        }

        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback cb) {
            // the stand-in page has no agreement links, so this event never happens
        }

        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback cb) {
            // the stand-in page has no agreement links, so this event never happens
        }

        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback cb) {
            checkboxStatusChanged = cb;
        }

        public void pageCloseCallback(PageClosedCallback cb) {
            pageClosed = cb;
        }
    }
}
