/* Stand-in for Firebase Storage (a Google service): only the entry point the app calls. */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }
}
