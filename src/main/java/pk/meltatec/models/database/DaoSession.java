/*
 * Gives one unit of work its own set of the nineteen DAOs. The constructor copies each DAO
 * configuration from the map that DaoMaster built, gives the copy a fresh identity scope of the
 * requested type, builds the DAO on that copy with this session as owner, and registers it under
 * its entity class. The configurations stay as fields so that clear can empty every entity cache
 * at once, while the getters hand out DAO instances that live as long as the session. Objects
 * loaded through different sessions are separate instances even when they come from the same row.
 */
package pk.meltatec.models.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * There is one configuration per DAO, each a clone owned by this session; its identity scope
     * is the cache that the matching DAO reads and fills and that clear empties.
     */
    private final DaoConfig newsFeedLogDaoConfig;
    private final DaoConfig recentSearchDaoConfig;
    private final DaoConfig newsFeedDaoConfig;
    private final DaoConfig sharedPostInfoDaoConfig;
    private final DaoConfig userExperienceDaoConfig;
    private final DaoConfig companyInfoDaoConfig;
    private final DaoConfig likesInfoDaoConfig;
    private final DaoConfig commentsInfoHeaderDaoConfig;
    private final DaoConfig userInfoNewsFeedDaoConfig;
    private final DaoConfig feedInfoDaoConfig;
    private final DaoConfig jobInfoDaoConfig;
    private final DaoConfig commentInfoDaoConfig;
    private final DaoConfig photosDaoConfig;
    private final DaoConfig addNewsFeedDaoConfig;
    private final DaoConfig workInfoDaoConfig;
    private final DaoConfig followedCompanyDBDaoConfig;
    private final DaoConfig contactRequestDBDaoConfig;
    private final DaoConfig databaseSyncInfoDaoConfig;
    private final DaoConfig countriesDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned by its getter, so every caller of a
     * session shares the same DAO and the same cache.
     */
    private final NewsFeedLogDao newsFeedLogDao;
    private final RecentSearchDao recentSearchDao;
    private final NewsFeedDao newsFeedDao;
    private final SharedPostInfoDao sharedPostInfoDao;
    private final UserExperienceDao userExperienceDao;
    private final CompanyInfoDao companyInfoDao;
    private final LikesInfoDao likesInfoDao;
    private final CommentsInfoHeaderDao commentsInfoHeaderDao;
    private final UserInfoNewsFeedDao userInfoNewsFeedDao;
    private final FeedInfoDao feedInfoDao;
    private final JobInfoDao jobInfoDao;
    private final CommentInfoDao commentInfoDao;
    private final PhotosDao photosDao;
    private final AddNewsFeedDao addNewsFeedDao;
    private final WorkInfoDao workInfoDao;
    private final FollowedCompanyDBDao followedCompanyDBDao;
    private final ContactRequestDBDao contactRequestDBDao;
    private final DatabaseSyncInfoDao databaseSyncInfoDao;
    private final CountriesDao countriesDao;

    /**
     * daoConfigMap is the master's map keyed by DAO class, and the one type argument gives all
     * nineteen DAOs the same kind of cache.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps db for the session-level generic methods, which reach the right DAO
        // through the registrations made at the end of this constructor.
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone then throws
        // NullPointerException. Cloning keeps the identity scope set up below inside this session,
        // so the master's shared configuration is left untouched.
        newsFeedLogDaoConfig = daoConfigMap.get(NewsFeedLogDao.class).clone();
        // initIdentityScope picks the cache for the given type; with Session, loads of the same
        // key through this session give back one object.
        newsFeedLogDaoConfig.initIdentityScope(type);

        recentSearchDaoConfig = daoConfigMap.get(RecentSearchDao.class).clone();
        recentSearchDaoConfig.initIdentityScope(type);

        newsFeedDaoConfig = daoConfigMap.get(NewsFeedDao.class).clone();
        newsFeedDaoConfig.initIdentityScope(type);

        sharedPostInfoDaoConfig = daoConfigMap.get(SharedPostInfoDao.class).clone();
        sharedPostInfoDaoConfig.initIdentityScope(type);

        userExperienceDaoConfig = daoConfigMap.get(UserExperienceDao.class).clone();
        userExperienceDaoConfig.initIdentityScope(type);

        companyInfoDaoConfig = daoConfigMap.get(CompanyInfoDao.class).clone();
        companyInfoDaoConfig.initIdentityScope(type);

        likesInfoDaoConfig = daoConfigMap.get(LikesInfoDao.class).clone();
        likesInfoDaoConfig.initIdentityScope(type);

        commentsInfoHeaderDaoConfig = daoConfigMap.get(CommentsInfoHeaderDao.class).clone();
        commentsInfoHeaderDaoConfig.initIdentityScope(type);

        userInfoNewsFeedDaoConfig = daoConfigMap.get(UserInfoNewsFeedDao.class).clone();
        userInfoNewsFeedDaoConfig.initIdentityScope(type);

        feedInfoDaoConfig = daoConfigMap.get(FeedInfoDao.class).clone();
        feedInfoDaoConfig.initIdentityScope(type);

        jobInfoDaoConfig = daoConfigMap.get(JobInfoDao.class).clone();
        jobInfoDaoConfig.initIdentityScope(type);

        commentInfoDaoConfig = daoConfigMap.get(CommentInfoDao.class).clone();
        commentInfoDaoConfig.initIdentityScope(type);

        photosDaoConfig = daoConfigMap.get(PhotosDao.class).clone();
        photosDaoConfig.initIdentityScope(type);

        addNewsFeedDaoConfig = daoConfigMap.get(AddNewsFeedDao.class).clone();
        addNewsFeedDaoConfig.initIdentityScope(type);

        workInfoDaoConfig = daoConfigMap.get(WorkInfoDao.class).clone();
        workInfoDaoConfig.initIdentityScope(type);

        followedCompanyDBDaoConfig = daoConfigMap.get(FollowedCompanyDBDao.class).clone();
        followedCompanyDBDaoConfig.initIdentityScope(type);

        contactRequestDBDaoConfig = daoConfigMap.get(ContactRequestDBDao.class).clone();
        contactRequestDBDaoConfig.initIdentityScope(type);

        databaseSyncInfoDaoConfig = daoConfigMap.get(DatabaseSyncInfoDao.class).clone();
        databaseSyncInfoDaoConfig.initIdentityScope(type);

        countriesDaoConfig = daoConfigMap.get(CountriesDao.class).clone();
        countriesDaoConfig.initIdentityScope(type);

        // Each DAO is built only after every configuration has its identity scope, because a DAO
        // takes its cache from the configuration it is given; passing this gives each DAO its
        // owning session.
        newsFeedLogDao = new NewsFeedLogDao(newsFeedLogDaoConfig, this);
        recentSearchDao = new RecentSearchDao(recentSearchDaoConfig, this);
        newsFeedDao = new NewsFeedDao(newsFeedDaoConfig, this);
        sharedPostInfoDao = new SharedPostInfoDao(sharedPostInfoDaoConfig, this);
        userExperienceDao = new UserExperienceDao(userExperienceDaoConfig, this);
        companyInfoDao = new CompanyInfoDao(companyInfoDaoConfig, this);
        likesInfoDao = new LikesInfoDao(likesInfoDaoConfig, this);
        commentsInfoHeaderDao = new CommentsInfoHeaderDao(commentsInfoHeaderDaoConfig, this);
        userInfoNewsFeedDao = new UserInfoNewsFeedDao(userInfoNewsFeedDaoConfig, this);
        feedInfoDao = new FeedInfoDao(feedInfoDaoConfig, this);
        jobInfoDao = new JobInfoDao(jobInfoDaoConfig, this);
        commentInfoDao = new CommentInfoDao(commentInfoDaoConfig, this);
        photosDao = new PhotosDao(photosDaoConfig, this);
        addNewsFeedDao = new AddNewsFeedDao(addNewsFeedDaoConfig, this);
        workInfoDao = new WorkInfoDao(workInfoDaoConfig, this);
        followedCompanyDBDao = new FollowedCompanyDBDao(followedCompanyDBDaoConfig, this);
        contactRequestDBDao = new ContactRequestDBDao(contactRequestDBDaoConfig, this);
        databaseSyncInfoDao = new DatabaseSyncInfoDao(databaseSyncInfoDaoConfig, this);
        countriesDao = new CountriesDao(countriesDaoConfig, this);

        // Maps each entity class to its DAO so the inherited generic methods, such as insert or
        // delete on an entity object, can find the DAO from the object's class. Calling those
        // methods with an entity class not registered here fails.
        registerDao(NewsFeedLog.class, newsFeedLogDao);
        registerDao(RecentSearch.class, recentSearchDao);
        registerDao(NewsFeed.class, newsFeedDao);
        registerDao(SharedPostInfo.class, sharedPostInfoDao);
        registerDao(UserExperience.class, userExperienceDao);
        registerDao(CompanyInfo.class, companyInfoDao);
        registerDao(LikesInfo.class, likesInfoDao);
        registerDao(CommentsInfoHeader.class, commentsInfoHeaderDao);
        registerDao(UserInfoNewsFeed.class, userInfoNewsFeedDao);
        registerDao(FeedInfo.class, feedInfoDao);
        registerDao(JobInfo.class, jobInfoDao);
        registerDao(CommentInfo.class, commentInfoDao);
        registerDao(Photos.class, photosDao);
        registerDao(AddNewsFeed.class, addNewsFeedDao);
        registerDao(WorkInfo.class, workInfoDao);
        registerDao(FollowedCompanyDB.class, followedCompanyDBDao);
        registerDao(ContactRequestDB.class, contactRequestDBDao);
        registerDao(DatabaseSyncInfo.class, databaseSyncInfoDao);
        registerDao(Countries.class, countriesDao);
    }
    
    /**
     * Empties the entity cache of each DAO without touching the database, so the next load of any
     * row is built again from the cursor instead of being taken from the cache. Entities already
     * handed out are left as they are.
     */
    public void clear() {
        newsFeedLogDaoConfig.getIdentityScope().clear();
        recentSearchDaoConfig.getIdentityScope().clear();
        newsFeedDaoConfig.getIdentityScope().clear();
        sharedPostInfoDaoConfig.getIdentityScope().clear();
        userExperienceDaoConfig.getIdentityScope().clear();
        companyInfoDaoConfig.getIdentityScope().clear();
        likesInfoDaoConfig.getIdentityScope().clear();
        commentsInfoHeaderDaoConfig.getIdentityScope().clear();
        userInfoNewsFeedDaoConfig.getIdentityScope().clear();
        feedInfoDaoConfig.getIdentityScope().clear();
        jobInfoDaoConfig.getIdentityScope().clear();
        commentInfoDaoConfig.getIdentityScope().clear();
        photosDaoConfig.getIdentityScope().clear();
        addNewsFeedDaoConfig.getIdentityScope().clear();
        workInfoDaoConfig.getIdentityScope().clear();
        followedCompanyDBDaoConfig.getIdentityScope().clear();
        contactRequestDBDaoConfig.getIdentityScope().clear();
        databaseSyncInfoDaoConfig.getIdentityScope().clear();
        countriesDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance made in the constructor; nothing is created lazily.
     */
    public NewsFeedLogDao getNewsFeedLogDao() {
        return newsFeedLogDao;
    }

    public RecentSearchDao getRecentSearchDao() {
        return recentSearchDao;
    }

    public NewsFeedDao getNewsFeedDao() {
        return newsFeedDao;
    }

    public SharedPostInfoDao getSharedPostInfoDao() {
        return sharedPostInfoDao;
    }

    public UserExperienceDao getUserExperienceDao() {
        return userExperienceDao;
    }

    public CompanyInfoDao getCompanyInfoDao() {
        return companyInfoDao;
    }

    public LikesInfoDao getLikesInfoDao() {
        return likesInfoDao;
    }

    public CommentsInfoHeaderDao getCommentsInfoHeaderDao() {
        return commentsInfoHeaderDao;
    }

    public UserInfoNewsFeedDao getUserInfoNewsFeedDao() {
        return userInfoNewsFeedDao;
    }

    public FeedInfoDao getFeedInfoDao() {
        return feedInfoDao;
    }

    public JobInfoDao getJobInfoDao() {
        return jobInfoDao;
    }

    public CommentInfoDao getCommentInfoDao() {
        return commentInfoDao;
    }

    public PhotosDao getPhotosDao() {
        return photosDao;
    }

    public AddNewsFeedDao getAddNewsFeedDao() {
        return addNewsFeedDao;
    }

    public WorkInfoDao getWorkInfoDao() {
        return workInfoDao;
    }

    public FollowedCompanyDBDao getFollowedCompanyDBDao() {
        return followedCompanyDBDao;
    }

    public ContactRequestDBDao getContactRequestDBDao() {
        return contactRequestDBDao;
    }

    public DatabaseSyncInfoDao getDatabaseSyncInfoDao() {
        return databaseSyncInfoDao;
    }

    public CountriesDao getCountriesDao() {
        return countriesDao;
    }

}
