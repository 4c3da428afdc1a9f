package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * A type of the filter list.
 */
public class Type extends Entry {
}
