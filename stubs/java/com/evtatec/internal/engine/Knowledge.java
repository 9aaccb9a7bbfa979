/*
 * Stand-in for the native engine library: shape knowledge, its models, and charsets.
 */
package com.evtatec.internal.engine;

import com.evtatec.internal.shape.VO_SHAPE_I;
import com.evtatec.internal.shape.VO_SHAPE_T;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Shape knowledge loaded from a resource file: a first line naming the format, then one model
 * label a line.
 */
final class Knowledge extends NativeObject
{
  static final String FORMAT = "shape knowledge resource 1";

  final List<Model> models = new ArrayList<Model>();

  private Knowledge(long engine)
  {
    super(engine, VO_SHAPE_T.VO_ShapeKnowledge.getValue(), VO_SHAPE_I.VO_IShapeKnowledge.getValue());
  }

  static Knowledge load(long engine, String path)
  {
    final List<String> lines;
    try
    {
      lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
    }
    catch (IOException | InvalidPathException e)
    {
      throw failure(VO_ENGINE_ERR.VO_INVALID_ARGUMENT, "cannot load " + path + ": " + e);
    }
    if (lines.isEmpty() || !lines.get(0).trim().equals(FORMAT))
      throw failure(VO_ENGINE_ERR.VO_INVALID_ARGUMENT, "cannot load " + path + ": not a shape knowledge resource");
    final Knowledge knowledge = new Knowledge(engine);
    for (String label : lines.subList(1, lines.size()))
      if (!label.isBlank())
        knowledge.models.add(new Model(engine, label.trim()));
    return knowledge;
  }

  @Override
  Object invoke(int iface, int function, ParameterList parameters)
  {
    if (function == 0)
      return models.size();
    return models.get(index(indexAt(parameters, 2), models.size())).handle;
  }

  /**
   * A model, known by its label.
   */
  static final class Model extends NativeObject
  {
    final String label;

    Model(long engine, String label)
    {
      super(engine, VO_SHAPE_T.VO_ShapeModel.getValue(), VO_SHAPE_I.VO_IShapeModel.getValue());
      this.label = label;
    }

    /**
     * getLabel: with no byte buffer it writes the byte count, else it copies the bytes.
     */
    @Override
    Object invoke(int iface, int function, ParameterList parameters)
    {
      final long charset = handleAt(parameters, 2);
      final byte[] bytes = label.getBytes(charset == 0 ? StandardCharsets.UTF_8 : Library.object(engine, charset, CharsetObject.class).charset);
      final Data string = pointerAt(parameters, 3);
      final Data buffer = string.getPointer(0);
      if (buffer == null)
        string.putInt(8, bytes.length);
      else
        for (int k = 0; k < Math.min(bytes.length, string.getInt(8)); ++k)
          buffer.putByte(k, bytes[k]);
      return Boolean.TRUE;
    }
  }

  /**
   * A charset, made from a voString of its name.
   */
  static final class CharsetObject extends NativeObject
  {
    final java.nio.charset.Charset charset;

    CharsetObject(long engine, Data name)
    {
      super(engine, com.evtatec.engine.Charset.VO_Charset);
      final byte[] bytes = new byte[name.getInt(8)];
      for (int k = 0; k < bytes.length; ++k)
        bytes[k] = name.getPointer(0).getByte(k);
      final String string = new String(bytes, StandardCharsets.UTF_8);
      try
      {
        charset = java.nio.charset.Charset.forName(string);
      }
      catch (IllegalArgumentException e)
      {
        throw failure(VO_ENGINE_ERR.VO_INVALID_ARGUMENT, "unknown charset: " + string);
      }
    }
  }
}
