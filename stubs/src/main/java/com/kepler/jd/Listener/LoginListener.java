// Stand-in for the JD Kepler SDK (com.kepler.jd.Listener): told how a JD sign-in ended.
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object token);

    void authFailed(int errCode);
}
