package com.evtatec.internal.engine;

/**
 * The arguments of one engine interface function, in the order of its fields.
 */
public abstract class ParameterList
  extends Structure
{
}
