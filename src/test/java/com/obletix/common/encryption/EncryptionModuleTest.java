/*
 * Checks the Guice bindings of EncryptionModule. With encryption off, EncryptionService is the
 * fake service, whose encrypt returns the plain text unchanged. With encryption on, the injector
 * hands out the very instance the supplier gives.
 */
package com.obletix.common.encryption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.inject.Guice;

import org.junit.jupiter.api.Test;

class EncryptionModuleTest {

    @Test
    void givesTheFakeServiceWhenOffAndTheSuppliedOneWhenOn() {
        EncryptionService fake = Guice.createInjector(EncryptionModule.createWithoutEncryption())
                .getInstance(EncryptionService.class);
        assertEquals(FakeEncryptionService.class, fake.getClass());
        // The third argument is the plain text, as the override below shows, and the fake returns
        // it as it is.
        assertEquals("secret", fake.encrypt("content", "tenant", "secret"));

        EncryptionService supplied = new FakeEncryptionService() {
            @Override
            public String encrypt(String dataFunctionalType, String tenantId, String plainText) {
                return "encrypted:" + plainText;
            }
        };
        EncryptionService injected = Guice.createInjector(new EncryptionModule(true, () -> supplied))
                .getInstance(EncryptionService.class);
        // The same instance, not an equal one.
        assertSame(supplied, injected);
        assertEquals("encrypted:secret", injected.encrypt("content", "tenant", "secret"));
    }
}
