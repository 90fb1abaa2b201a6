package app.crypto

import app.codec.Base64Decoder

object SecretDecoder {
    // Base64-decodes the bytes, then decrypts the result with the given key.
    @JvmStatic
    fun decryptBase64(src: ByteArray, i: Int) : String {
        // Decrypt is handed the Base64-decoded bytes, never the raw input.
        return StringDecoder.decrypt(Base64Decoder.decode(src, 0), i)
    }

    // Hidden-string calls: each hands its input on undecoded.
    @JvmStatic
    fun decode(src: ByteArray, i: Int) : String = StringDecoder.decode(src, i)

    @JvmStatic
    fun decrypt(src: ByteArray, i: Int) : String = StringDecoder.decode(src, i)

    @JvmStatic
    fun decodeString(src: ByteArray, i: Int) : String = StringDecoder.decode(src, i)
}
