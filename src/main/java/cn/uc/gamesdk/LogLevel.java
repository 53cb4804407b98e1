/*
 * Three log levels; ordinals run ERROR 0, WARN 1, DEBUG 2.
 */
package cn.uc.gamesdk;

public enum LogLevel
{
  ERROR, WARN, DEBUG;
}
