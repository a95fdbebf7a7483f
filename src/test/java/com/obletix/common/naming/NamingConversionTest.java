/*
 * Checks the name conversions. Entity and property names are made from free text, Google API and
 * Java names come with uniqueness validators, and file, representation, resource and section names
 * have their own convertors. Strategies add a counter to make a name unique. Each convertor family
 * throws NameConversionException on null, on a blank name, or on a name with nothing left after
 * cleanup.
 */
package com.obletix.common.naming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obletix.common.naming.conversion.FormatNameUtils;
import com.obletix.common.naming.conversion.GoogleApiNamingUtils;
import com.obletix.common.naming.conversion.JavaNamingUtils;
import com.obletix.common.naming.convertor.FileNameConvertor;
import com.obletix.common.naming.convertor.JavaIdentifierConvertor;
import com.obletix.common.naming.convertor.NameConvertor;
import com.obletix.common.naming.convertor.RepresentationNameConvertor;
import com.obletix.common.naming.convertor.ResourceNameConvertor;
import com.obletix.common.naming.convertor.SectionNameConvertor;
import com.obletix.common.naming.convertor.utils.JavaIdentifierConvertorStrategy;
import com.obletix.common.naming.convertor.utils.RepresentationNamingConvertorStrategy;
import com.obletix.common.naming.exception.NameConversionException;
import com.obletix.common.naming.validator.UniqueGoogleApiNameValidator;
import com.obletix.common.naming.validator.UniqueJavaNameValidator;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class NamingConversionTest {

	@Test
	void formatsEntityAndPropertyNames() {
		// The list holds every name being formatted, so a result that collides with another one
		// gets a suffix.
		List<String> names = List.of("Prénom de-l'élève", "a b", "a-b", "!!");

		// Accents are removed, the space and hyphen become underscores, and the apostrophe is
		// dropped.
		assertEquals("Prenom_de_leleve", FormatNameUtils.formatEntityName("Prénom de-l'élève", names));
		assertEquals("a_b", FormatNameUtils.formatPropertyName("a b", names));
		// "a-b" would also give "a_b", which "a b" already gives, so it gets "_2".
		assertEquals("a_b_2", FormatNameUtils.formatPropertyName("a-b", names));
		// "!!" leaves nothing, so the fallback word "entity" is used; properties fall back to
		// "property".
		assertEquals("entity", FormatNameUtils.formatEntityName("!!", names));
		assertEquals("property", FormatNameUtils.formatPropertyName("!!", names));
	}

	@Test
	void convertsAndValidatesGoogleApiNames() {
		// "1st Prénom-X!": the leading digit is dropped, the text is lower-cased, the space and
		// "!" are removed, and the hyphen and the accent are kept.
		assertEquals("stprénom-x", GoogleApiNamingUtils.toGoogleApiName("1st Prénom-X!"));
		assertNull(UniqueGoogleApiNameValidator.INSTANCE.validate("Ça"));

		// "Name" and "na me" normalise to the same name, so each message names the other. The
		// repeated "x" gets NO_UNIQUE_MESSAGE, and "12" normalises to nothing; the two x's share
		// one key, which gives four entries.
		Map<String, String> errors = UniqueGoogleApiNameValidator.INSTANCE.validate(List.of("Name", "na me", "x", "x", "12"));
		assertEquals(String.format(UniqueGoogleApiNameValidator.NO_UNIQUE_NORMALIZED_NAME_MESSAGE, "na me"), errors.get("Name"));
		assertEquals(String.format(UniqueGoogleApiNameValidator.NO_UNIQUE_NORMALIZED_NAME_MESSAGE, "Name"), errors.get("na me"));
		assertEquals(UniqueGoogleApiNameValidator.NO_UNIQUE_MESSAGE, errors.get("x"));
		assertEquals(GoogleApiNamingUtils.EMPTY_NORMALIZED_NAME, errors.get("12"));
		assertEquals(4, errors.size());
	}

	@Test
	void convertsAndValidatesJavaNames() {
		// The leading digit, the space and "!" are removed, while _ and $ are kept.
		assertEquals("stname_$", JavaNamingUtils.toJavaName("1st name!_$"));
		// The hyphen is removed for package-style identifiers.
		assertEquals("mypkg", new JavaIdentifierConvertor().convert("my-pkg"));
		assertNull(UniqueJavaNameValidator.INSTANCE.validate("Contact"));

		// "a b" and "ab" collide and only the second, "ab", is reported. "class" is reserved, and
		// the empty and digit-only names get their own messages.
		Map<String, String> errors = UniqueJavaNameValidator.INSTANCE.validate(List.of("a b", "ab", "class", "", "12"));
		assertEquals(Map.of("ab", UniqueJavaNameValidator.NO_UNIQUE_MESSAGE,
				"class", JavaNamingUtils.RESERVED_NORMALIZED_NAME,
				"", JavaNamingUtils.EMPTY_NAME,
				"12", JavaNamingUtils.EMPTY_NORMALIZED_NAME), errors);
	}

	@Test
	void convertsFileRepresentationResourceAndSectionNames() {
		// The slash and the space are removed, and the dot is kept.
		assertEquals("abc.txt", new FileNameConvertor().convert("a/b c.txt"));
		// Letters, digits, _ and - are kept, and the space and "!" are dropped.
		assertEquals("my_Rep-1", RepresentationNameConvertor.INSTANCE.convert("my_Rep-1 !"));
		// The space is removed and the first letter is upper-cased.
		assertEquals("Contactlist", ResourceNameConvertor.INSTANCE.convert("contact list"));
		// The space and the accented letter are both dropped.
		assertEquals("Section-1", SectionNameConvertor.INSTANCE.convert("Sec tion-1é"));
	}

	@Test
	void eachConvertorFamilyRefusesNullBlankAndNamesThatNormaliseToNothing() {
		// Pairs each conversion with an input that keeps no valid character for it.
		Map<Function<String, String>, String> conversions = Map.of(
				GoogleApiNamingUtils::toGoogleApiName, "1-2",
				JavaNamingUtils::toJavaName, "#1",
				new FileNameConvertor()::convert, "/<>",
				RepresentationNameConvertor.INSTANCE::convert, "#!",
				ResourceNameConvertor.INSTANCE::convert, "#!",
				SectionNameConvertor.INSTANCE::convert, "#!");
		conversions.forEach((conversion, nameOfNothing) -> {
			assertThrows(NameConversionException.class, () -> conversion.apply(null));
			assertThrows(NameConversionException.class, () -> conversion.apply("  "));
			assertThrows(NameConversionException.class, () -> conversion.apply(nameOfNothing), nameOfNothing);
		});
	}

	@Test
	void uniqueNameStrategiesCountFromTheDefaultName() {
		// With no names taken, the converted name is returned as it is.
		assertEquals("mypkg", JavaIdentifierConvertorStrategy.toUniqueName("my pkg", List.of()));
		// "mypkg" and "mypkg1" are taken, so counting stops at the first free value, 2.
		assertEquals("mypkg2", JavaIdentifierConvertorStrategy.toUniqueName("my pkg", List.of("mypkg", "mypkg1")));
		// "!!" falls back to "pkg", which is taken, so "pkg1" is used.
		assertEquals("pkg1", JavaIdentifierConvertorStrategy.toUniqueName("!!", List.of("pkg")));
		// Representation names put "_" before the counter.
		assertEquals("Rep_1", RepresentationNamingConvertorStrategy.toUniqueName("Rep", List.of("Rep")));
		// A null name gives the default "Representation".
		assertEquals("Representation", RepresentationNamingConvertorStrategy.toUniqueName(null, List.of()));
	}
}
