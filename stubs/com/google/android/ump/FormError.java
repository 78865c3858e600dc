// Stand-in for the User Messaging Platform's error (see UserMessagingPlatform).
package com.google.android.ump;

public final class FormError {}
