// Stand-in for the NetEase IM SDK's LoginInfo and its builder: an IM account with its token.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    /**
     * Private in this stub, whereas the SDK's LoginInfo also offers a public (account, token)
     * constructor.
     */
    private LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() { return account; }

    public String getToken() { return token; }

    public static class LoginInfoBuilder {
        private final String account;
        private final String token;

        private LoginInfoBuilder(String account, String token) {
            this.account = account;
            this.token = token;
        }

        public static LoginInfoBuilder loginInfoDefault(String account, String token) {
            return new LoginInfoBuilder(account, token);
        }

        public LoginInfo build() { return new LoginInfo(account, token); }
    }
}
