// Stand-in for the app's book server: the seed catalogue, read by Gson from catalogue.json.
package bookserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Catalogue {
    public Config config;
    public List<Author> authors = new ArrayList<>();
    public List<Named> author_categories = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Gene> genes = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Rank> ranks = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<String> hot_words = new ArrayList<>();
    public List<Elite> elite = new ArrayList<>();
    public List<Menu> menus = new ArrayList<>();
    public List<Recharge> recharge = new ArrayList<>();
    public List<Book> books = new ArrayList<>();
    public Seed seed;

    public static class Config {
        public String launch_img, is_show_elite, is_pop, show_free_discount, new_user_avatar;
        public int free_limit_days;
    }

    public static class Author {
        public String authorid, authorname, avatar, categoryid, introduction;
    }

    public static class Named {
        public String categoryid, name;
    }

    public static class Category {
        public String categoryid, name, sex, cover;
        public List<Sub> subs = new ArrayList<>();
    }

    public static class Sub {
        public String id, name;
    }

    public static class Gene {
        public String g_id, name, sex;
        public List<String> books = new ArrayList<>();
    }

    public static class Subject {
        public String subject_id, kind, name, cover, content;
        public List<String> books = new ArrayList<>();
    }

    public static class Rank {
        public String r_id, name, sort;
    }

    public static class Banner {
        public String banner_id, place, sex, type, id, img, url;
    }

    public static class Notice {
        public String content, type, id, url;
    }

    public static class Elite {
        public String elite_id, CBID, title, cover, description;
    }

    public static class Menu {
        public String t_id, name;
    }

    public static class Recharge {
        public String money, coins, bonus;
    }

    public static class Book {
        public String CBID, title, authorid, categoryid, subcategoryid, sex, status, tokens, cover, updatetime, intro;
        public int org_price, price, reader_num, ticket_num;
        public List<String> flags = new ArrayList<>();
        public List<Chapter> chapters = new ArrayList<>();

        public boolean has(String flag) {
            return flags.contains(flag);
        }

        public int words() {
            int n = 0;
            for (Chapter c : chapters) n += c.content().length();
            return n;
        }
    }

    public static class Chapter {
        public String CCID, chaptertitle, vipflag;
        public List<String> paras = new ArrayList<>();

        public String content() {
            StringBuilder sb = new StringBuilder();
            for (String p : paras) sb.append(sb.length() == 0 ? "" : "\n").append("\u3000\u3000").append(p);
            return sb.toString();
        }

        public boolean vip() {
            return "1".equals(vipflag);
        }
    }

    public static class Seed {
        public List<State.User> users = new ArrayList<>();
        public Map<String, List<String>> genes;
        public List<State.Shelf> shelves = new ArrayList<>();
        public List<State.Comment> comments = new ArrayList<>();
        public List<State.Reply> replies = new ArrayList<>();
        public List<State.Follow> follows = new ArrayList<>();
        public List<State.Vote> votes = new ArrayList<>();
        public List<State.TicketGrant> ticketGrants = new ArrayList<>();
        public List<State.Notification> notifications = new ArrayList<>();
    }
}
