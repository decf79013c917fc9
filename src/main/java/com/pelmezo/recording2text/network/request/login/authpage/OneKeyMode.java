/*
 * Names the two one-key modes: binding an account or logging in.
 */
package com.pelmezo.recording2text.network.request.login.authpage;

/**
 * 一键登录模式
 */
public enum OneKeyMode {
    OneKeyBind,
    OneKeyLogin
}
