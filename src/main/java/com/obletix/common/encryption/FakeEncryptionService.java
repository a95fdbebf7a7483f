/*
 * Implements EncryptionService as a pass-through. Each call logs one info line and returns its
 * input unchanged: single values as the same string, lists as a new ArrayList copy, so the caller
 * can change the result without touching its argument. The functional type and tenant arguments
 * are ignored, so any tenant reads back exactly what was stored.
 */
package com.obletix.common.encryption;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fake encryption service. This service won't really encrypt / decrypt data.
 */
public class FakeEncryptionService implements EncryptionService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FakeEncryptionService.class);

    @Override
    public String encrypt(String dataFunctionalType, String tenantId, String plainText) {
        LOGGER.info("Fake encryption for value");
        return plainText;
    }

    @Override
    public List<String> encrypt(String dataFunctionalType, String tenantId, List<String> plainTextValues) {
        LOGGER.info("Fake encryption for list of values");
        // A null list makes the ArrayList copy constructor throw a NullPointerException, while a
        // null single value is simply returned.
        return new ArrayList<>(plainTextValues);
    }

    @Override
    public String decrypt(String dataFunctionalType, String tenantId, String encryptedText) {
        LOGGER.info("Fake decryption for value");
        return encryptedText;
    }

    @Override
    public List<String> decrypt(String dataFunctionalType, String tenantId, List<String> encryptedTextValues) {
        LOGGER.info("Fake decryption list of values");
        return new ArrayList<>(encryptedTextValues);
    }
}
