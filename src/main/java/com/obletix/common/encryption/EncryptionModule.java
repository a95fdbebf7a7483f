package com.obletix.common.encryption;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import java.util.function.Supplier;

/**
 * Module to configure an EncryptionService provider so that it can be used to define the producer.
 */
public class EncryptionModule extends AbstractModule {

    /**
     * encryptionEnabled picks which service configure() stores: the supplier's result, or a
     * FakeEncryptionService that leaves data unchanged.
     */
    private final boolean encryptionEnabled;
    private final Supplier<EncryptionService> encryptionServiceSupplier;
    private EncryptionService encryptionService;

    /**
     * Constructor of EncryptionModule
     *
     * @param encryptionEnabled         if set to true, we will instantiate real encryption services, else it will be a
     *                                  no-op encryption service
     * @param encryptionServiceSupplier supplier for encryption service
     */
    public EncryptionModule(boolean encryptionEnabled, final Supplier<EncryptionService> encryptionServiceSupplier) {
        this.encryptionEnabled = encryptionEnabled;
        this.encryptionServiceSupplier = encryptionServiceSupplier;
    }

    /**
     * Factory method for encryption module without encryption service
     */
    public static EncryptionModule createWithoutEncryption() {
        return new EncryptionModule(false, null);
    }

    /**
     * Guice runs configure() while building the injector, before any provider method, so the field
     * is set before it is read. When encryption is enabled the supplier must be non-null; it is
     * called once per configure().
     */
    @Override
    protected void configure() {
        if (encryptionEnabled) {
            encryptionService = encryptionServiceSupplier.get();
        } else {
            encryptionService = new FakeEncryptionService();
        }
    }

    @Provides
    @Singleton
    public EncryptionService getEncryptionService() {
        return encryptionService;
    }

}
