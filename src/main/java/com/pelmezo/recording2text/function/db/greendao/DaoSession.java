/*
 * Builds one greenDAO session over a Database for nine entity tables. For each table it copies the
 * shared DaoConfig from the passed map, gives the copy an identity scope of the requested type,
 * builds the matching DAO bound to this session and registers it under its entity class. The
 * session owns these config copies, so clear() can drop every table's cached entities at once, and
 * the getters hand out the same DAO instances for the session's lifetime. Order matters: each
 * config gets its identity scope before any DAO is built from it.
 */
package com.pelmezo.recording2text.function.db.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.items.FileItem;
import com.pelmezo.recording2text.data.items.MusicBean;
import com.pelmezo.recording2text.data.items.ShotVoiceBean;
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.BackgroundListBean;
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SoundEffectListBean;
import com.pelmezo.recording2text.function.db.voiceToTextSetDb.SpeakerListBean;
import com.pelmezo.recording2text.network.beans.TransHistoryBean;
import com.pelmezo.recording2text.support.file.model.scan.FileInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per table; each carries the identity scope its DAO uses, and clear()
     * empties them all.
     */
    private final DaoConfig fileExtItemDaoConfig;
    private final DaoConfig fileItemDaoConfig;
    private final DaoConfig musicBeanDaoConfig;
    private final DaoConfig shotVoiceBeanDaoConfig;
    private final DaoConfig backgroundListBeanDaoConfig;
    private final DaoConfig soundEffectListBeanDaoConfig;
    private final DaoConfig speakerListBeanDaoConfig;
    private final DaoConfig scanFileBeanDaoConfig;
    private final DaoConfig transHistoryBeanDaoConfig;

    /**
     * DAOs are built once in the constructor from the configs above and returned unchanged by the
     * getters.
     */
    private final FileExtItemDao fileExtItemDao;
    private final FileItemDao fileItemDao;
    private final MusicBeanDao musicBeanDao;
    private final ShotVoiceBeanDao shotVoiceBeanDao;
    private final BackgroundListBeanDao backgroundListBeanDao;
    private final SoundEffectListBeanDao soundEffectListBeanDao;
    private final SpeakerListBeanDao speakerListBeanDao;
    private final ScanFileBeanDao scanFileBeanDao;
    private final TransHistoryBeanDao transHistoryBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes, because a missing one
     * yields null and the clone call then throws NullPointerException; type applies to every table
     * alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the map's shared config, so each session
        // built from the same map holds its own cache of entities.
        fileExtItemDaoConfig = daoConfigMap.get(FileExtItemDao.class).clone();
        fileExtItemDaoConfig.initIdentityScope(type);

        fileItemDaoConfig = daoConfigMap.get(FileItemDao.class).clone();
        fileItemDaoConfig.initIdentityScope(type);

        musicBeanDaoConfig = daoConfigMap.get(MusicBeanDao.class).clone();
        musicBeanDaoConfig.initIdentityScope(type);

        shotVoiceBeanDaoConfig = daoConfigMap.get(ShotVoiceBeanDao.class).clone();
        shotVoiceBeanDaoConfig.initIdentityScope(type);

        backgroundListBeanDaoConfig = daoConfigMap.get(BackgroundListBeanDao.class).clone();
        backgroundListBeanDaoConfig.initIdentityScope(type);

        soundEffectListBeanDaoConfig = daoConfigMap.get(SoundEffectListBeanDao.class).clone();
        soundEffectListBeanDaoConfig.initIdentityScope(type);

        speakerListBeanDaoConfig = daoConfigMap.get(SpeakerListBeanDao.class).clone();
        speakerListBeanDaoConfig.initIdentityScope(type);

        scanFileBeanDaoConfig = daoConfigMap.get(ScanFileBeanDao.class).clone();
        scanFileBeanDaoConfig.initIdentityScope(type);

        transHistoryBeanDaoConfig = daoConfigMap.get(TransHistoryBeanDao.class).clone();
        transHistoryBeanDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its scope, because a greenDAO DAO takes the
        // identity scope from its config when it is constructed; built earlier, it would hold
        // none.
        fileExtItemDao = new FileExtItemDao(fileExtItemDaoConfig, this);
        fileItemDao = new FileItemDao(fileItemDaoConfig, this);
        musicBeanDao = new MusicBeanDao(musicBeanDaoConfig, this);
        shotVoiceBeanDao = new ShotVoiceBeanDao(shotVoiceBeanDaoConfig, this);
        backgroundListBeanDao = new BackgroundListBeanDao(backgroundListBeanDaoConfig, this);
        soundEffectListBeanDao = new SoundEffectListBeanDao(soundEffectListBeanDaoConfig, this);
        speakerListBeanDao = new SpeakerListBeanDao(speakerListBeanDaoConfig, this);
        scanFileBeanDao = new ScanFileBeanDao(scanFileBeanDaoConfig, this);
        transHistoryBeanDao = new TransHistoryBeanDao(transHistoryBeanDaoConfig, this);

        // Registration keys each DAO by entity class so the session's generic insert, load, update
        // and delete calls find the right DAO; FileInfo entities are routed to ScanFileBeanDao.
        registerDao(FileExtItem.class, fileExtItemDao);
        registerDao(FileItem.class, fileItemDao);
        registerDao(MusicBean.class, musicBeanDao);
        registerDao(ShotVoiceBean.class, shotVoiceBeanDao);
        registerDao(BackgroundListBean.class, backgroundListBeanDao);
        registerDao(SoundEffectListBean.class, soundEffectListBeanDao);
        registerDao(SpeakerListBean.class, speakerListBeanDao);
        registerDao(FileInfo.class, scanFileBeanDao);
        registerDao(TransHistoryBean.class, transHistoryBeanDao);
    }
    
    /**
     * Empties every table's identity scope, so later loads build fresh objects from the database
     * instead of returning cached instances; a config set up with no scope has nothing to clear.
     */
    public void clear() {
        fileExtItemDaoConfig.clearIdentityScope();
        fileItemDaoConfig.clearIdentityScope();
        musicBeanDaoConfig.clearIdentityScope();
        shotVoiceBeanDaoConfig.clearIdentityScope();
        backgroundListBeanDaoConfig.clearIdentityScope();
        soundEffectListBeanDaoConfig.clearIdentityScope();
        speakerListBeanDaoConfig.clearIdentityScope();
        scanFileBeanDaoConfig.clearIdentityScope();
        transHistoryBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final DAO set in the constructor, so repeated calls give the same
     * instance, which shares this session's identity scope.
     */
    public BackgroundListBeanDao getBackgroundListBeanDao() {
        return backgroundListBeanDao;
    }

    public FileExtItemDao getFileExtItemDao() {
        return fileExtItemDao;
    }

    public FileItemDao getFileItemDao() {
        return fileItemDao;
    }

    public MusicBeanDao getMusicBeanDao() {
        return musicBeanDao;
    }

    public ScanFileBeanDao getScanFileBeanDao() {
        return scanFileBeanDao;
    }

    public ShotVoiceBeanDao getShotVoiceBeanDao() {
        return shotVoiceBeanDao;
    }

    public SoundEffectListBeanDao getSoundEffectListBeanDao() {
        return soundEffectListBeanDao;
    }

    public SpeakerListBeanDao getSpeakerListBeanDao() {
        return speakerListBeanDao;
    }

    public TransHistoryBeanDao getTransHistoryBeanDao() {
        return transHistoryBeanDao;
    }

}
