package com.evtatec.engine;

/**
 * A stroke of ink: its points, in the order they were drawn.
 */
public interface IFloatStroke
{
  int getPointCount();

  /**
   * index runs from 0 to getPointCount() - 1, in drawing order.
   */
  float getX(int index);

  float getY(int index);
}
