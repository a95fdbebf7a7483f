/*
 * Holds one static reference per validator singleton so callers reach every validator through a
 * single class. Each constant aliases that validator class's own INSTANCE field, so both names
 * refer to the same object.
 */
package com.obletix.common.naming;

import com.obletix.common.naming.validator.EntityNameValidator;
import com.obletix.common.naming.validator.EntityPropertyNameValidator;
import com.obletix.common.naming.validator.FormatMediaTypeValidator;
import com.obletix.common.naming.validator.ExtensionNameValidator;
import com.obletix.common.naming.validator.ResourcePathValidator;
import com.obletix.common.naming.validator.UniqueGoogleApiNameValidator;
import com.obletix.common.naming.validator.UniqueJavaNameValidator;

/**
 * Regroups some name validator instances
 */
public class NamingUtilsValidators {


    public static final EntityNameValidator ENTITY_NAME_VALIDATOR = EntityNameValidator.INSTANCE;
    public static final EntityPropertyNameValidator ENTITY_PROPERTY_NAME_VALIDATOR = EntityPropertyNameValidator.INSTANCE;
    public static final UniqueJavaNameValidator UNIQUE_JAVA_NAME_VALIDATOR = UniqueJavaNameValidator.INSTANCE;
    public static final UniqueGoogleApiNameValidator UNIQUE_GOOGLE_API_NAME_VALIDATOR = UniqueGoogleApiNameValidator.INSTANCE;
    public static final ResourcePathValidator RESOURCE_PATH_VALIDATOR = ResourcePathValidator.INSTANCE;
    public static final ExtensionNameValidator EXTENSION_NAME_VALIDATOR = ExtensionNameValidator.INSTANCE;
    public static final FormatMediaTypeValidator EXTENSION_MEDIATYPE_VALIDATOR = FormatMediaTypeValidator.INSTANCE;

    /**
     * The private constructor keeps this a constant holder with no instances.
     */
    private NamingUtilsValidators() {
    }

}
