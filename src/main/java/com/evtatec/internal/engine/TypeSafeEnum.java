package com.evtatec.internal.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the engine's enumerated constants. Each constant carries an int value; a constant made
 * with the no-argument constructor takes the previous value of its class plus one, the first one 0.
 */
public abstract class TypeSafeEnum
  implements Serializable
{
  private static final long serialVersionUID = 1L;

  /**
   * The constants made so far, by class, in the order they were made.
   */
  private static final Map<Class, List<TypeSafeEnum>> constants = new HashMap<Class, List<TypeSafeEnum>>();

  private final int value;

  protected TypeSafeEnum()
  {
    // The previous value is read from the last constant made for this class, whichever constructor
    // made it.
    final List<TypeSafeEnum> previous = constants.get(getClass());
    // The first constant of a class gets 0; later ones get the last value plus one. For example,
    // an explicit 1 followed by two no-argument constants gives 1, 2, 3.
    value = (previous == null) ? 0 : previous.get(previous.size() - 1).value + 1;
    add();
  }

  protected TypeSafeEnum(int value)
  {
    this.value = value;
    add();
  }

  protected TypeSafeEnum(TypeSafeEnum other)
  {
    this(other.value);
  }

  public final int getValue()
  {
    return value;
  }

  /**
   * Returns the constants of the given class that have the given value.
   *
   * @param c a TypeSafeEnum subclass; it is initialized first, so that its constants exist
   * @param value the value
   * @return the matching constants, in the order they were made
   */
  public static final TypeSafeEnum[] valueOf(Class c, int value)
  {
    try
    {
      // Runs the static initializer of c, so its constants are registered even if none has been
      // touched yet.
      Class.forName(c.getName(), true, c.getClassLoader());
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
    final List<TypeSafeEnum> matches = new ArrayList<TypeSafeEnum>();
    synchronized (constants)
    {
      // A class with no constants gives an empty array, never null. Every constant sharing the
      // value is returned.
      for (TypeSafeEnum constant : constants.getOrDefault(c, new ArrayList<TypeSafeEnum>()))
        if (constant.value == value)
          matches.add(constant);
    }
    return matches.toArray(new TypeSafeEnum[matches.size()]);
  }

  private void add()
  {
    synchronized (constants)
    {
      constants.computeIfAbsent(getClass(), k -> new ArrayList<TypeSafeEnum>()).add(this);
    }
  }
}
