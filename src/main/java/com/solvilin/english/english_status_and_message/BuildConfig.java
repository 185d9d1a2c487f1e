package com.solvilin.english.english_status_and_message;

public final class BuildConfig {

   public static final String APPLICATION_ID = "com.solvilin.english.english_status_and_message";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 190010507;
   public static final String VERSION_NAME = "1.5.7";
}
