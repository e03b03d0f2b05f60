/*
 * Names four start-screen modes, one constant each: sign-up, Facebook, sign-in and mode choice.
 */
package com.miletix.ui.start;

enum StartMode {
    SignUp,
    Facebook,
    SignIn,
    ChooseMode
}
