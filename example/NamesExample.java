/*
 * Checks the command-line names with two uniqueness validators and merges their messages, keeping
 * the first validator's message when both reject a name. Walking the arguments in order, it prints
 * each invalid name as a JSON error message whose source points at its index under "names". It
 * prints each valid name with its entity, java and google api conversions, and ends with an
 * English message that lists the valid names.
 */
import com.obletix.common.comparator.ObjectComparator;
import com.obletix.common.i18n.I18nMessages;
import com.obletix.common.jsonpointer.JsonPointer;
import com.obletix.common.messages.ErrorMessage;
import com.obletix.common.messages.GenericErrorCode;
import com.obletix.common.messages.LocationInRequest;
import com.obletix.common.naming.NamingUtilsValidators;
import com.obletix.common.naming.conversion.FormatNameUtils;
import com.obletix.common.naming.conversion.GoogleApiNamingUtils;
import com.obletix.common.naming.conversion.JavaNamingUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A caller of obletix-common, kept outside the jar: checks the names given on the command line,
 * prints the converted names of the valid ones and an error message for each invalid one.
 */
public class NamesExample {

    enum ExampleErrorCode {
        NAME_IS_INVALID
    }

    public static void main(String[] args) throws Exception {
        List<String> names = List.of(args);
        // The result is copied into a mutable LinkedHashMap so the second validator's messages can
        // be added. putIfAbsent then adds only names the first validator accepted.
        Map<String, String> errors = new LinkedHashMap<>(NamingUtilsValidators.UNIQUE_GOOGLE_API_NAME_VALIDATOR.validate(names));
        NamingUtilsValidators.UNIQUE_JAVA_NAME_VALIDATOR.validate(names).forEach(errors::putIfAbsent);

        List<String> validNames = new ArrayList<>();
        // An index loop is used because i builds the pointer segment. Errors are keyed by name, so
        // each copy of a repeated invalid name gets its own message at its own index.
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (errors.containsKey(name)) {
                ErrorMessage errorMessage = new ErrorMessage()
                        .message(errors.get(name))
                        .source(LocationInRequest.QUERY, new JsonPointer().resolve("names").resolve(i))
                        .code(name.isEmpty() ? GenericErrorCode.FIELD_CANNOT_BE_EMPTY : ExampleErrorCode.NAME_IS_INVALID)
                        .addDetail("name", name);
                System.out.println(ObjectComparator.newJsonMapper().writeValueAsString(errorMessage));
            } else {
                validNames.add(name);
                System.out.printf("%s -> entity: %s, java: %s, google api: %s%n", name,
                        FormatNameUtils.formatEntityName(name, names), JavaNamingUtils.toJavaName(name),
                        GoogleApiNamingUtils.toGoogleApiName(name));
            }
        }
        System.out.println(I18nMessages.getMessage(Locale.ENGLISH, "names.valid", validNames));
    }
}
