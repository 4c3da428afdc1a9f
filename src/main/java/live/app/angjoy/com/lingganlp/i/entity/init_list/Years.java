package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * A year range of the filter list.
 */
public class Years extends Entry {
}
