package com.ralsaza.ralsaza;

import androidx.appcompat.app.AppCompatActivity;

// The sign-up screen that the login screen opens; the first commit gives it no form
public class RegisterActivity extends AppCompatActivity {
}
