package com.obletix.common.encryption;

import java.util.List;

/**
 * Encryption service interface
 * <p>
 * The context parameters describe the data being encrypted.
 */
public interface EncryptionService {

    /**
     * Encrypt the given plain text with the given arguments
     *
     * @param dataFunctionalType functional type of the data being encrypted. ex: content, pi
     * @param tenantId           the tenant owning the data to encrypt
     * @param plainText          data to encrypt
     * @return encrypted data
     */
    String encrypt(String dataFunctionalType, String tenantId, String plainText);

    /**
     * Encrypt the list of plain text with the given arguments
     *
     * @param dataFunctionalType functional type of the data being encrypted. ex: content, pi
     * @param tenantId           the tenant owning the data to encrypt
     * @param plainTextList      list of data to encrypt
     * @return list of encrypted data
     */
    List<String> encrypt(String dataFunctionalType, String tenantId, List<String> plainTextList);

    /**
     * Decrypt the given encrypted text with the given arguments
     *
     * @param dataFunctionalType functional type of the data being decrypted. ex: content, pi
     * @param tenantId           the tenant owning the data to decrypt
     * @param encryptedText      data to decrypt
     * @return decrypted text
     */
    String decrypt(String dataFunctionalType, String tenantId, String encryptedText);

    /**
     * Decrypt the list of encrypted text with the given arguments
     *
     * @param dataFunctionalType  functional type of the data being decrypted. ex: content, pi
     * @param tenantId            the tenant owning the data to decrypt
     * @param encryptedTextValues list of data to decrypt
     * @return list of decrypted text
     */
    List<String> decrypt(String dataFunctionalType, String tenantId, List<String> encryptedTextValues);
}
