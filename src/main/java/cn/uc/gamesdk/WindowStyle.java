/*
 * Two window presentation options: full-size or dialog-style.
 */
package cn.uc.gamesdk;

public enum WindowStyle
{
  FullSize, DialogStyle;
}
