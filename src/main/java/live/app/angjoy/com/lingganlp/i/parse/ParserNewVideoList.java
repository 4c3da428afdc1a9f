/*
 * Empty class with no fields or methods.
 */
package live.app.angjoy.com.lingganlp.i.parse;

public class ParserNewVideoList {

}
