// Stand-in for YY EVA (not the real library): animation config handed to listeners (never filled).
package com.yy.yyeva;

public class EvaAnimConfig {
}
