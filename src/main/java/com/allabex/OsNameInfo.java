package com.allabex;

/**
 * The os.name property as the shell read it at start ("Unknown" when it could not be read);
 * Platform.defaultString holds it in lower case.
 */
public class OsNameInfo {
    static String osName;
}
