/*
 * Models address and customer-field validation failures as fourteen stateless singleton classes
 * nested in one marker interface. Each class is final with a private constructor, so its INSTANCE
 * field is the only value code here creates, and callers can match errors by reference or with
 * equals. Every class overrides toString with its own simple name and returns a fixed hashCode, so
 * the objects print readably and behave consistently as hash keys.
 */
package app.validation.address;

public interface AddressValidationError {

    /**
     * Types nested in an interface are implicitly public and static, so callers write
     * AddressValidationError.InvalidCity without an enclosing instance.
     */
    final class InvalidCity
            implements AddressValidationError {
        /**
         * Created once during class initialization; being static final, the reference cannot be
         * reassigned.
         */
        public static final AddressValidationError.InvalidCity INSTANCE = new AddressValidationError.InvalidCity();

        private InvalidCity() {
        }

        public String toString() {
            return "InvalidCity";
        }

        public int hashCode() {
            return 2001486856;
        }

        /**
         * The identity check is a fast path; since the class is final and only INSTANCE is
         * created, the instanceof branch gives the same answer.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // instanceof is false for null, so equals(null) returns false, as the equals
                // contract requires.
                return other instanceof AddressValidationError.InvalidCity;
            }
        }
    }

    final class InvalidTaxNumber
            implements AddressValidationError {
        /**
         * Share this instance rather than making new ones; the private constructor below keeps
         * other classes from doing so.
         */
        public static final AddressValidationError.InvalidTaxNumber INSTANCE = new AddressValidationError.InvalidTaxNumber();

        private InvalidTaxNumber() {
        }

        /**
         * Returns the bare simple name, with no enclosing interface or hash suffix, so printing
         * INSTANCE gives InvalidTaxNumber.
         */
        public String toString() {
            return "InvalidTaxNumber";
        }

        public int hashCode() {
            return 2042841687;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidTaxNumber;
            }
        }
    }

    final class InvalidAdditionalAddressInfo
            implements AddressValidationError {
        public static final AddressValidationError.InvalidAdditionalAddressInfo INSTANCE = new AddressValidationError.InvalidAdditionalAddressInfo();

        /**
         * There are no fields to set, and keeping the constructor private stops code outside the
         * class from making a second instance.
         */
        private InvalidAdditionalAddressInfo() {}

        public String toString() {
            return "InvalidAdditionalAddressInfo";
        }

        /**
         * Every call returns the same constant, so the single instance always lands in the same
         * HashMap or HashSet bucket, which keeps it consistent with equals.
         */
        public int hashCode() {
            return 1892974366;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidAdditionalAddressInfo;
            }
        }
    }

    final class InvalidZipcode
            implements AddressValidationError {
        public static final AddressValidationError.InvalidZipcode INSTANCE = new AddressValidationError.InvalidZipcode();

        private InvalidZipcode() {}

        public String toString() {
            return "InvalidZipcode";
        }

        public int hashCode() {
            return -1802534703;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidZipcode;
            }
        }
    }

    /**
     * Like its siblings, it implements the interface only as a type tag, because the interface
     * declares no methods.
     */
    final class InvalidStreet
            implements AddressValidationError {
        public static final AddressValidationError.InvalidStreet INSTANCE = new AddressValidationError.InvalidStreet();

        private InvalidStreet() {}

        public String toString() {
            return "InvalidStreet";
        }

        /**
         * Negative constants are valid hash codes; nothing here needs them to be positive.
         */
        public int hashCode() {
            return -248330400;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidStreet;
            }
        }
    }

    /**
     * A List or Set typed as AddressValidationError can mix this with any of the sibling error
     * classes.
     */
    final class InvalidCountry
            implements AddressValidationError {
        public static final AddressValidationError.InvalidCountry INSTANCE = new AddressValidationError.InvalidCountry();

        private InvalidCountry() {}

        public String toString() {
            return "InvalidCountry";
        }

        public int hashCode() {
            return -563557415;
        }

        /**
         * equals is overridden together with hashCode, so comparisons and hash lookups agree.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidCountry;
            }
        }
    }

    final class InvalidLastName
            implements AddressValidationError {
        /**
         * Callers can compare against INSTANCE with == or equals; both give the same result for
         * this class.
         */
        public static final AddressValidationError.InvalidLastName INSTANCE = new AddressValidationError.InvalidLastName();

        private InvalidLastName() {}

        /**
         * Used whenever the error is string-concatenated; for example, "error: " + INSTANCE yields
         * error: InvalidLastName.
         */
        public String toString() {
            return "InvalidLastName";
        }

        public int hashCode() {
            return -1378002338;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidLastName;
            }
        }
    }

    /**
     * A separate type from InvalidCompanyName below; instances of the two never equal each other.
     */
    final class InvalidCompanyInfo
            implements AddressValidationError {
        public static final AddressValidationError.InvalidCompanyInfo INSTANCE = new AddressValidationError.InvalidCompanyInfo();

        private InvalidCompanyInfo() {}

        public String toString() {
            return "InvalidCompanyInfo";
        }

        /**
         * The fourteen classes return different constants, but equals, not the hash, decides
         * equality.
         */
        public int hashCode() {
            return -590009970;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidCompanyInfo;
            }
        }
    }

    /**
     * A new error kind follows this same pattern: private constructor, INSTANCE, toString,
     * hashCode and equals.
     */
    final class InvalidFirstName
            implements AddressValidationError {
        public static final AddressValidationError.InvalidFirstName INSTANCE = new AddressValidationError.InvalidFirstName();

        private InvalidFirstName() {}

        public String toString() {
            return "InvalidFirstName";
        }

        public int hashCode() {
            return -1632610082;
        }

        /**
         * equals takes Object, so comparing with an unrelated type such as a String simply returns
         * false.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidFirstName;
            }
        }
    }

    final class InvalidHouseNumber
            implements AddressValidationError {
        public static final AddressValidationError.InvalidHouseNumber INSTANCE = new AddressValidationError.InvalidHouseNumber();

        private InvalidHouseNumber() {}

        /**
         * The literal is not derived from getClass(), so it must be edited by hand if the class is
         * renamed.
         */
        public String toString() {
            return "InvalidHouseNumber";
        }

        public int hashCode() {
            return 1005146444;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidHouseNumber;
            }
        }
    }

    final class InvalidSalutation
            implements AddressValidationError {
        /**
         * Set during class initialization, before code outside this class can read it.
         */
        public static final AddressValidationError.InvalidSalutation INSTANCE = new AddressValidationError.InvalidSalutation();

        private InvalidSalutation() {}

        public String toString() {
            return "InvalidSalutation";
        }

        public int hashCode() {
            return -125057291;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidSalutation;
            }
        }
    }

    final class InvalidPhoneNumber
            implements AddressValidationError {
        public static final AddressValidationError.InvalidPhoneNumber INSTANCE = new AddressValidationError.InvalidPhoneNumber();

        private InvalidPhoneNumber() {}

        public String toString() {
            return "InvalidPhoneNumber";
        }

        public int hashCode() {
            return -1274260198;
        }

        /**
         * Reflexive and symmetric: an InvalidPhoneNumber equals any InvalidPhoneNumber and nothing
         * else.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidPhoneNumber;
            }
        }
    }

    final class InvalidCompanyName
            implements AddressValidationError {
        public static final AddressValidationError.InvalidCompanyName INSTANCE = new AddressValidationError.InvalidCompanyName();

        private InvalidCompanyName() {}

        public String toString() {
            return "InvalidCompanyName";
        }

        /**
         * The hash is fixed in code rather than computed, because the class has no fields to hash.
         */
        public int hashCode() {
            return -589873301;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return other instanceof AddressValidationError.InvalidCompanyName;
            }
        }
    }

    /**
     * AddressValidationError is an interface, not an enum or sealed type, so the compiler does not
     * check that an instanceof chain covers every class.
     */
    final class InvalidRegistrationNumber
            implements AddressValidationError {
        public static final AddressValidationError.InvalidRegistrationNumber INSTANCE = new AddressValidationError.InvalidRegistrationNumber();

        private InvalidRegistrationNumber() {}

        public String toString() {
            return "InvalidRegistrationNumber";
        }

        public int hashCode() {
            return 1032901951;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // The class is final and so has no subclasses, which makes instanceof here an
                // exact class match.
                return other instanceof AddressValidationError.InvalidRegistrationNumber;
            }
        }
    }
}
