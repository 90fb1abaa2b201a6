/*
 * Builds a fixed string-to-string table once, when the class is initialized, by decoding each key
 * and value with one of two decoder calls and storing the pairs in a shared public map. Callers
 * read the entries through the static field, and no code here changes them after the static block
 * finishes. The block runs before the field is first used, so readers see the full table. If a
 * decoder call throws, class initialization fails and later uses of the class fail too.
 */
package com.vivo.mobilead.config;

import app.crypto.StringDecoder;
import app.crypto.SecretDecoder;

import java.util.HashMap;

/**
 * Holds only static state, so nothing here creates or needs an instance.
 */
public class ConfigTable {
    // Key/value table, filled from encoded strings when the class loads
    public static HashMap<String, String> kV;
    
    static {
        // The map is created before any put, so every following line adds to this same table.
        kV = new HashMap<>();
		
		// Java evaluates arguments left to right, so each line decodes its key before its value
		// and then stores the pair. Which decoder is used for the key and which for the value
		// changes from line to line.
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 71), SecretDecoder.decryptBase64(new byte[]{}, 195));
		kV.put(StringDecoder.decode(new byte[]{}, 247), SecretDecoder.decryptBase64(new byte[]{}, 166));
		kV.put(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 158));
		kV.put(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 79));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 6), SecretDecoder.decryptBase64(new byte[]{}, 31));
		kV.put(StringDecoder.decode(new byte[]{}, 39), SecretDecoder.decryptBase64(new byte[]{}, 26));
		kV.put(StringDecoder.decode(new byte[]{}, 167), SecretDecoder.decryptBase64(new byte[]{}, 166));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 29));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 15));
		kV.put(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 67));
		kV.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 165));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 168), SecretDecoder.decryptBase64(new byte[]{}, 163));
		kV.put(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 15));
		// This key uses the same decoder and arguments as the key of a later put whose value
		// passes 111. If both calls give equal strings, that later put replaces the value stored
		// here.
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 109), SecretDecoder.decryptBase64(new byte[]{}, 133));
		kV.put(StringDecoder.decode(new byte[]{}, 109), SecretDecoder.decryptBase64(new byte[]{}, 41));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 229));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 165), SecretDecoder.decryptBase64(new byte[]{}, 234));
		// This key call is repeated in a later put whose value passes 47, so an equal decoded key
		// there overwrites this entry.
		kV.put(StringDecoder.decode(new byte[]{}, 175), SecretDecoder.decryptBase64(new byte[]{}, 250));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 22));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 3), SecretDecoder.decryptBase64(new byte[]{}, 214));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 203));
		kV.put(StringDecoder.decode(new byte[]{}, 199), SecretDecoder.decryptBase64(new byte[]{}, 144));
		kV.put(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 160));
		kV.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 143));
		kV.put(StringDecoder.decode(new byte[]{}, 133), SecretDecoder.decryptBase64(new byte[]{}, 182));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 103));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 104));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 109), SecretDecoder.decryptBase64(new byte[]{}, 111));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 159), SecretDecoder.decryptBase64(new byte[]{}, 51));
		kV.put(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 47));
		kV.put(StringDecoder.decode(new byte[]{}, 162), SecretDecoder.decryptBase64(new byte[]{}, 224));
		kV.put(StringDecoder.decode(new byte[]{}, 157), SecretDecoder.decryptBase64(new byte[]{}, 193));
		kV.put(StringDecoder.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 130));
		kV.put(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 181));
		kV.put(StringDecoder.decode(new byte[]{}, 105), SecretDecoder.decryptBase64(new byte[]{}, 195));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 195));
		kV.put(SecretDecoder.decryptBase64(new byte[]{}, 221), SecretDecoder.decryptBase64(new byte[]{}, 228));
		kV.put(StringDecoder.decode(new byte[]{}, 106), SecretDecoder.decryptBase64(new byte[]{}, 227));
		// After this last put the table has at most one entry per put line, and fewer wherever
		// decoded keys are equal.
		kV.put(StringDecoder.decode(new byte[]{}, 95), SecretDecoder.decryptBase64(new byte[]{}, 83));
    }
}
