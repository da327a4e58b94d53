/*
 * Forwards password hashing to jBCrypt's static methods for B4A code: a gensalt variant makes a
 * salt, hashpw hashes with it, and checkpw later verifies a password against the stored hash.
 */
package de.torviro;

import anywheresoftware.b4a.BA;

import java.security.SecureRandom;

import org.mindrot.jbcrypt.BCrypt;

@BA.Author("ExampleAuthor")
@BA.ShortName("BCrypt")
@BA.Version(0.01f)
public class BCryptwrapper {

    private BA ba;
    private String eventName;
    private BCrypt bc;
    private final static String salt = null;

    public void Initialize(BA ba, String eventName) {
        // The event name is kept lowercase using B4A's culture setting.
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        bc = new BCrypt();
    }

    public boolean checkpw(String plaintext, String hashed) {
        // Rehashes plaintext with the salt and cost read from hashed, then compares the results.
        return BCrypt.checkpw(plaintext, hashed);
    }

    public String gensalt() {
        return BCrypt.gensalt();
    }
    
    public String gensalt2(int log_rounds) {
        // The hashing work grows as 2 to the power log_rounds.
        return BCrypt.gensalt(log_rounds);
    }
        
    public String gensalt3(int log_rounds, SecureRandom random) {
        return BCrypt.gensalt(log_rounds, random);
    }

    
    public String hashpw(String password, String salt) {
        return BCrypt.hashpw(password, salt);
    }
    
    /**
     * Documentation hook of the library; intentionally empty.
     */
    public static void LIBRARY_DOC(){
    }


	
}
