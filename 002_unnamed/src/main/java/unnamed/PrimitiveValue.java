/*
 * Wraps one non-null Number, String or Boolean and converts it on request. equals compares numbers
 * by value across boxed types, and hashCode hashes every number through its double bits so that
 * equal values hash alike. Strings become numbers through StringNumber or a checked BigInteger
 * parse.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonWritable {

  public final Serializable value;

  public PrimitiveValue(Number value) {
    this.value = Objects.requireNonNull(value);
  }

  public PrimitiveValue(String value) {
    this.value = Objects.requireNonNull(value);
  }

  public PrimitiveValue(Boolean value) {
    this.value = Objects.requireNonNull(value);
  }

  /**
   * Only the five built-in integer types count, so Double, Float, BigDecimal or any other Number
   * subclass gives false.
   */
  public static boolean isIntegral(PrimitiveValue primitive) {
    Serializable serializable = primitive.value;
    if(serializable instanceof Number) {
      Number number = (Number)serializable;
      return number instanceof BigInteger
          || number instanceof Long
          || number instanceof Integer
          || number instanceof Short
          || number instanceof Byte;
    } else {
      return false;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if(this == obj) {
      return true;
    }
    if((obj == null) || (getClass() != obj.getClass())) {
      return false;
    }

    PrimitiveValue that = (PrimitiveValue)obj;
    if(value == null) {
      return that.value == null;
    }

    if(isIntegral(this) && isIntegral(that)) {
      // This is compared as BigInteger because longValue would truncate, for example 2^64 and 0
      // both give long 0.
      if((value instanceof BigInteger) || (that.value instanceof BigInteger)) {
        return getAsBigInteger().equals(that.getAsBigInteger());
      }

      // For example, Integer 5 and Long 5 compare as 5L == 5L and are equal.
      return getAsNumber().longValue() == that.getAsNumber().longValue();
    }

    if((value instanceof Number) && (that.value instanceof Number)) {
      if((value instanceof BigDecimal) && (that.value instanceof BigDecimal)) {
        // Uses compareTo to ignore precision difference
        return ((BigDecimal)value).compareTo((BigDecimal)that.value) == 0;
      }

      // Mixed kinds meet here, for example Integer 5 against Double 5.0 gives 5.0 == 5.0. The NaN
      // test is needed because NaN never equals itself.
      double a = getAsDouble();
      double b = that.getAsDouble();
      return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
    }

    // A string "5" and the number 5 fall through to here and are unequal.
    return value.equals(that.value);
  }

  @Override
  public final int hashCode() {
    if(value == null) {
      return 31;
    }

    long bits;
    // Numbers hash from their double value, as equals compares an integral with a floating value,
    // so Integer 5, Long 5 and Double 5.0 hash alike; adding 0.0 turns -0.0 into 0.0.
    if(isIntegral(this)) {
      bits = Double.doubleToLongBits(getAsNumber().doubleValue());
    } else if(value instanceof Number) {
      bits = Double.doubleToLongBits(getAsNumber().doubleValue() + 0.0);
    } else {
      return value.hashCode();
    }
    // Folds the 64 bits into an int by XOR of the high and low halves.
    return (int)(bits ^ (bits >>> 32));
  }

  public final boolean getAsBoolean() {
    // Any non-Boolean goes through its string, so the number 1 gives false because only "true", in
    // any case, parses as true.
    return value instanceof Boolean
        ? (Boolean)value
        : Boolean.parseBoolean(getAsString());
  }

  public final double getAsDouble() {
    // A Boolean or non-numeric string makes parseDouble throw NumberFormatException.
    return value instanceof Number
        ? getAsNumber().doubleValue()
        : Double.parseDouble(getAsString());
  }

  public final BigInteger getAsBigInteger() {
    if(value instanceof BigInteger) {
      return (BigInteger)value;
    }
    if(isIntegral(this)) {
      return BigInteger.valueOf(getAsNumber().longValue());
    }
    // A fractional number such as 2.5 becomes "2.5", which the BigInteger constructor rejects with
    // NumberFormatException.
    String string = getAsString();
    NumberParser.checkNumberString(string);
    return new BigInteger(string);
  }

  public final String getAsString() {
    Serializable value = this.value;
    if(value instanceof Number) {
      return getAsNumber().toString();
    }
    if(value instanceof String) {
      return (String)value;
    }

    if(value instanceof Boolean) {
      return ((Boolean)value).toString();
    }

    // This cannot be reached, because the constructors only accept the three types above.
    throw new AssertionError(
        "Unexpected value type: " + value.getClass());
  }

  public final Number getAsNumber() {
    if(value instanceof Number) {
      return (Number)value;
    }
    if(value instanceof String) {
      return new StringNumber((String)value);
    }

    // Only a Boolean reaches this.
    throw new UnsupportedOperationException(
        "Primitive is neither a number nor a string");
  }
}
