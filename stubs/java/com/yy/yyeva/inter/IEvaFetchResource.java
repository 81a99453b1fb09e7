// Stand-in for YY EVA (not the real library): source of replacement images/texts (never asked here).
package com.yy.yyeva.inter;

public interface IEvaFetchResource {
}
