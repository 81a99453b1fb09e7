// Stand-in for YY EVA (not the real library): present so callers that look this class up find the
// library; playback goes through EvaAnimViewV3.
package com.yy.yyeva;

public class EvaAnimPlayer {
}
