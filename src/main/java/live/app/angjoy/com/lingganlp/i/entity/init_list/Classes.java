package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * A class of the filter list.
 */
public class Classes extends Entry {
}
