// Stand-in for the app's book server: everything the server holds. Requests change it; tests may read it
// (BookServer.state()), holding the lock of this object while they do.
package bookserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    public final Catalogue catalogue;
    public final List<Device> devices = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<Shelf> shelves = new ArrayList<>();
    public final List<Read> history = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Reply> replies = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Vote> votes = new ArrayList<>();
    public final List<TicketGrant> ticketGrants = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<SmsCode> smsCodes = new ArrayList<>();
    public final List<String> searches = new ArrayList<>();
    /** USER_ID (device or user) → reading preference sent by USER_CHOOSE_SEX ("1" boy, "2" girl, "3" all). */
    public final Map<String, String> sexChoice = new LinkedHashMap<>();
    /** USER_ID → chosen gene ids. */
    public final Map<String, List<String>> genes = new LinkedHashMap<>();
    /** served path (/img/upload/…) → uploaded bytes. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    int seq = 900000;
    int turn;

    public static class Device {
        public String user_id, imei, source, sn, create_date;
    }

    public static class User {
        public String uid, username, password, name, avatar, sex, address, score, source, imei, reg_date, guid, lat, lng, union_id;
        public int book_money, book_bonus, ticket;
    }

    public static class Shelf {
        public String uid, cbid, time;
    }

    public static class Read {
        public String uid, cbid, ccid, time;
    }

    public static class Comment {
        public String c_id, CBID, u_id, title, content, create_date, is_elite = "0", set_top = "0";
        public List<String> likes = new ArrayList<>();
    }

    public static class Reply {
        public String r_id, c_id, CBID, u_id, content, create_date;
    }

    public static class Follow {
        public String uid, cbid, time;
    }

    public static class Vote {
        public String uid, cbid, create_date;
        public int amount;
    }

    public static class TicketGrant {
        public String uid, source, create_date;
        public int amount;
    }

    public static class Purchase {
        public String id, uid, cbid, ccid, create_date;
        public int price;
    }

    public static class Order {
        public String order_id, uid, money, coins, status = "0", pay_type = "", create_date;
    }

    public static class Notification {
        /** uid "" = every account (a system notice). */
        public String id, uid, type, title, content, create_date;
        public List<String> readBy = new ArrayList<>();
        public List<String> deletedBy = new ArrayList<>();

        public boolean visibleTo(String u) {
            return (uid == null || uid.isEmpty() || uid.equals(u)) && !deletedBy.contains(u);
        }
    }

    public static class Feedback {
        public String uid, content, qq, phone, create_date;
    }

    public static class SmsCode {
        public String phone, code, purpose, create_date;
    }

    State(Catalogue c) {
        catalogue = c;
        Catalogue.Seed s = c.seed;
        if (s == null) return;
        users.addAll(s.users);
        if (s.genes != null) genes.putAll(s.genes);
        shelves.addAll(s.shelves);
        comments.addAll(s.comments);
        replies.addAll(s.replies);
        follows.addAll(s.follows);
        ticketGrants.addAll(s.ticketGrants);
        notifications.addAll(s.notifications);
        for (Vote v : s.votes) {
            if (v.create_date == null || v.create_date.isEmpty()) v.create_date = now();
            votes.add(v);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    public User user(String uid) {
        for (User u : users) if (u.uid.equals(uid)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.username != null && u.username.equals(phone)) return u;
        return null;
    }

    public Device device(String uid) {
        for (Device d : devices) if (d.user_id.equals(uid)) return d;
        return null;
    }

    /** A known account id: a registered user or a registered device. */
    public boolean known(String uid) {
        return uid != null && !uid.isEmpty() && (user(uid) != null || device(uid) != null);
    }

    public Catalogue.Book book(String cbid) {
        for (Catalogue.Book b : catalogue.books) if (b.CBID.equals(cbid)) return b;
        return null;
    }

    public Catalogue.Chapter chapter(String ccid) {
        for (Catalogue.Book b : catalogue.books)
            for (Catalogue.Chapter c : b.chapters) if (c.CCID.equals(ccid)) return c;
        return null;
    }

    public Catalogue.Book bookOf(String ccid) {
        for (Catalogue.Book b : catalogue.books)
            for (Catalogue.Chapter c : b.chapters) if (c.CCID.equals(ccid)) return b;
        return null;
    }

    public Catalogue.Author author(String id) {
        for (Catalogue.Author a : catalogue.authors) if (a.authorid.equals(id)) return a;
        return null;
    }

    public Comment comment(String cid) {
        for (Comment c : comments) if (c.c_id.equals(cid)) return c;
        return null;
    }

    public boolean onShelf(String uid, String cbid) {
        for (Shelf s : shelves) if (s.uid.equals(uid) && s.cbid.equals(cbid)) return true;
        return false;
    }

    public boolean follows(String uid, String cbid) {
        for (Follow f : follows) if (f.uid.equals(uid) && f.cbid.equals(cbid)) return true;
        return false;
    }

    public boolean bought(String uid, String ccid) {
        for (Purchase p : purchases) if (p.uid.equals(uid) && p.ccid.equals(ccid)) return true;
        return false;
    }

    public int replyCount(String cid) {
        int n = 0;
        for (Reply r : replies) if (r.c_id.equals(cid)) n++;
        return n;
    }

    public int tickets(String cbid) {
        Catalogue.Book b = book(cbid);
        int n = b == null ? 0 : b.ticket_num;
        for (Vote v : votes) if (v.cbid.equals(cbid)) n += v.amount;
        return n;
    }

    /** Whether code is the last SMS code sent to a phone for purpose ("register" or "reset"). */
    public boolean smsCodeFits(String phone, String purpose, String code) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (c.phone.equals(phone) && c.purpose.equals(purpose)) return c.code.equals(code);
        }
        return false;
    }

    /** The last SMS code sent to a phone, as the phone receives it. */
    public String lastSmsCode(String phone) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) if (smsCodes.get(i).phone.equals(phone)) return smsCodes.get(i).code;
        return null;
    }
}
